package androidx.coordinatorlayout;

public final class R {

    public static final class attr {
        public static final int coordinatorLayoutStyle = 2130968904;
        public static final int keylines = 2130969268;
        public static final int layout_anchor = 2130969279;
        public static final int layout_anchorGravity = 2130969280;
        public static final int layout_behavior = 2130969281;
        public static final int layout_dodgeInsetEdges = 2130969330;
        public static final int layout_insetEdge = 2130969340;
        public static final int layout_keyline = 2130969341;
        public static final int statusBarBackground = 2130969751;
    }

    public static final class id {
        public static final int bottom = 2131427460;
        public static final int end = 2131427684;
        public static final int left = 2131427979;
        public static final int none = 2131428097;
        public static final int right = 2131428178;
        public static final int start = 2131428280;
        public static final int top = 2131428343;
    }

    public static final class style {
        public static final int Widget_Support_CoordinatorLayout = 2132083902;
    }

    public static final class styleable {
        public static final int[] CoordinatorLayout = new int[]{R.attr.keylines, R.attr.statusBarBackground};
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] CoordinatorLayout_Layout = new int[]{16842931, R.attr.layout_anchor, R.attr.layout_anchorGravity, R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges, R.attr.layout_insetEdge, R.attr.layout_keyline};
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
    }
}
