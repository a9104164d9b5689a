package com.melbefen;

public final class R {
    public static final class anim {
    }

    public static final class attr {
    }

    public static final class bool {
    }

    public static final class color {
    }

    public static final class dimen {
    }

    public static final class drawable {
    }

    public static final class layout {
        public static final int layoutActivity = 0x7f0b0086;
        public static final int layoutAdItem = 0x7f0b0055;
        public static final int layoutFallback = 0x7f0b0087;
    }

    public static final class mipmap {
    }

    public static final class string {
    }

    public static final class integer {
    }

    public static final class xml {
    }

    public static final class id {
        public static final int idTip = 0x7f08002e;
        public static final int idClose = 0x7f0800cd;
        public static final int idAdContainer = 0x7f0800dc;
        public static final int idAdImage = 0x7f0800ef;
        public static final int idLoading = 0x7f08024b;
    }

    public static final class style {
    }

}
