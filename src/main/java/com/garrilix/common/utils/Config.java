package com.garrilix.common.utils;

/**
 * The tool functions that PhoneBoostActivity runs, with the ids their result pages are opened by.
 */
public class Config {

    public enum FUNCTION {
        /**
         * Result pages are opened by these ids, so each must stay unique.
         */
        POWER_SAVING(1),
        PHONE_BOOST(2);

        public final int id;

        FUNCTION(int id) {
            this.id = id;
        }

        /**
         * An unknown id gives null, which callers must handle.
         */
        public static FUNCTION of(int id) {
            for (FUNCTION function : values()) {
                if (function.id == id) return function;
            }
            return null;
        }
    }
}
