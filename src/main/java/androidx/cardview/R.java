package androidx.cardview;

public final class R {
    private R() {}

    public static final class style {
        public static final int CardView = 2131820771;
        public static final int Base_CardView = 2131820558;
        public static final int CardView_Dark = 2131820772;
        public static final int CardView_Light = 2131820773;

        private style() {}
    }

    public static final class attr {
        public static final int cardBackgroundColor = 2130903161;
        public static final int cardCornerRadius = 2130903162;
        public static final int cardElevation = 2130903163;
        public static final int cardMaxElevation = 2130903165;
        public static final int cardPreventCornerOverlap = 2130903166;
        public static final int cardUseCompatPadding = 2130903167;
        public static final int cardViewStyle = 2130903168;
        public static final int contentPadding = 2130903258;
        public static final int contentPaddingBottom = 2130903259;
        public static final int contentPaddingLeft = 2130903261;
        public static final int contentPaddingRight = 2130903262;
        public static final int contentPaddingTop = 2130903264;

        private attr() {}
    }

    public static final class color {
        public static final int cardview_dark_background = 2131034159;
        public static final int cardview_light_background = 2131034160;
        public static final int cardview_shadow_end_color = 2131034161;
        public static final int cardview_shadow_start_color = 2131034162;

        private color() {}
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 2131099730;
        public static final int cardview_default_elevation = 2131099731;
        public static final int cardview_default_radius = 2131099732;

        private dimen() {}
    }

    public static final class styleable {
        public static final int CardView_android_minWidth = 0x00000000;
        public static final int CardView_android_minHeight = 0x00000001;
        public static final int CardView_cardBackgroundColor = 0x00000002;
        public static final int CardView_cardCornerRadius = 0x00000003;
        public static final int CardView_cardElevation = 0x00000004;
        public static final int CardView_cardMaxElevation = 0x00000005;
        public static final int CardView_cardPreventCornerOverlap = 0x00000006;
        public static final int CardView_cardUseCompatPadding = 0x00000007;
        public static final int CardView_contentPadding = 0x00000008;
        public static final int CardView_contentPaddingBottom = 0x00000009;
        public static final int CardView_contentPaddingLeft = 0x0000000A;
        public static final int CardView_contentPaddingRight = 0x0000000B;
        public static final int CardView_contentPaddingTop = 0x0000000C;

        public static final int[] CardView = {
                16843071, 16843072, 2130903161,
                2130903162, 2130903163, 2130903165,
                2130903166, 2130903167, 2130903258,
                2130903259, 2130903261, 2130903262,
                2130903264
        };

        private styleable() {}
    }
}
