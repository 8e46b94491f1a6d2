package androidx.cardview;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int cardBackgroundColor = 2130968759;
        public static final int cardCornerRadius = 2130968760;
        public static final int cardElevation = 2130968761;
        public static final int cardMaxElevation = 2130968763;
        public static final int cardPreventCornerOverlap = 2130968764;
        public static final int cardUseCompatPadding = 2130968765;
        public static final int cardViewStyle = 2130968766;
        public static final int contentPadding = 2130968923;
        public static final int contentPaddingBottom = 2130968924;
        public static final int contentPaddingLeft = 2130968926;
        public static final int contentPaddingRight = 2130968927;
        public static final int contentPaddingTop = 2130968929;
    }

    public static final class color {
        private color() {}

        public static final int cardview_dark_background = 2131099727;
        public static final int cardview_light_background = 2131099728;
        public static final int cardview_shadow_end_color = 2131099729;
        public static final int cardview_shadow_start_color = 2131099730;
    }

    public static final class dimen {
        private dimen() {}

        public static final int cardview_compat_inset_shadow = 2131165315;
        public static final int cardview_default_elevation = 2131165316;
        public static final int cardview_default_radius = 2131165317;
    }

    public static final class style {
        private style() {}

        public static final int Base_CardView = 2132017201;
        public static final int CardView = 2132017468;
        public static final int CardView_Dark = 2132017469;
        public static final int CardView_Light = 2132017470;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] CardView = {16843071, 16843072, 2130968759, 2130968760, 2130968761, 2130968763, 2130968764, 2130968765, 2130968923, 2130968924, 2130968926, 2130968927, 2130968929};
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;
    }
}
