package com.dalrera.jyt;

public final class Manifest
{
    public static final class permission
    {
        /**
         * Permission name prefixed with the application package com.dalrera.jyt.
         */
        public static final java.lang.String JPUSH_MESSAGE = "com.dalrera.jyt.permission.JPUSH_MESSAGE";
    }
    
}
