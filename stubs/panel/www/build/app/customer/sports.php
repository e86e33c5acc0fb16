<!DOCTYPE html>
<!-- Stand-in for the panel's sports guide page. -->
<html><body style="color:#fff">
<h1>Sports Guide</h1>
<p><a href="/files/xclone.ovpn">Download VPN profile</a></p>
<button onclick="XCloneVpn.importProfile('https://panel.example/files/xclone.ovpn')">Import VPN</button>
</body></html>
