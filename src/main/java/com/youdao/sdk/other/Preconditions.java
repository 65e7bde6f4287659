package com.youdao.sdk.other;

import android.os.Looper;

import java.util.IllegalFormatException;

/**
 * Static convenience methods that help a method or constructor check whether it was invoked
 * correctly (whether its <i>preconditions</i> were met). If a precondition is not met, the
 * methods either throw an exception or log the error, depending on the mode they run in.
 */
public final class Preconditions {

    public static final class Checks {

        private static volatile boolean throwOnFailure = false;

        /**
         * Ensures the truth of an expression. If failures are not set to throw, the error is
         * logged instead.
         *
         * @param expression a boolean expression
         * @return {@code true} if the expression holds, {@code false} otherwise.
         * @throws IllegalArgumentException if {@code expression} is false and failures are set to throw
         */
        public static boolean checkArgument(boolean expression) {
            return Preconditions.checkConditionWithMode(expression, throwOnFailure,
                    "Illegal argument", "");
        }

        /**
         * Ensures the truth of an expression. If failures are not set to throw, the error is
         * logged instead.
         *
         * @param expression   a boolean expression
         * @param errorMessage the message that should accompany the exception.
         * @return {@code true} if the expression holds, {@code false} otherwise.
         * @throws IllegalArgumentException if {@code expression} is false and failures are set to throw
         */
        public static boolean checkArgumentWithMessage(boolean expression, String errorMessage) {
            return Preconditions.checkConditionWithMode(expression, throwOnFailure, errorMessage, "");
        }

        /**
         * Checks that an instance is not {@code null}.
         *
         * @param reference the instance to check.
         * @return {@code true} if the checked instance is not {@code null}, {@code false} otherwise.
         */
        public static boolean checkNotNullStrict(Object reference) {
            return Preconditions.checkNotNullWithMode(reference, throwOnFailure,
                    "Object can not be null.", "");
        }

        /**
         * Checks that an instance is not {@code null}.
         *
         * @param reference    the instance to check.
         * @param errorMessage the message to accompany the exception.
         * @return {@code true} if the checked instance is not {@code null}, {@code false} otherwise.
         */
        public static boolean checkNotNullStrictWithMessage(Object reference, String errorMessage) {
            return Preconditions.checkNotNullWithMode(reference, throwOnFailure,
                    errorMessage, "");
        }
    }

    private static boolean checkConditionWithMode(boolean condition,
                                                  boolean throwOnFailure,
                                                  String errorMessage,
                                                  Object... errorMessageArgs) {
        if (condition) {
            return true;
        }

        String message = formatMessage(errorMessage, errorMessageArgs);
        if (throwOnFailure) {
            throw new IllegalArgumentException(message);
        } else {
            LogUtil.debug(message);
            return false;
        }
    }

    private static boolean checkNotNullWithMode(Object expression,
                                                boolean throwOnFailure,
                                                String errorMessage,
                                                Object... errorMessageArgs) {
        if (expression != null) {
            return true;
        }

        String message = formatMessage(errorMessage, errorMessageArgs);
        if (throwOnFailure) {
            throw new NullPointerException(message);
        } else {
            LogUtil.debug(message);
            return false;
        }
    }

    /**
     * Ensures that an object reference passed as a parameter to the calling
     * method is not null.
     *
     * @param reference    an object reference
     * @param errorMessage the message that should accompany the exception.
     * @throws NullPointerException if {@code reference} is null
     */
    public static void checkNotNull(Object reference, String errorMessage) {
        checkNotNullWithMode(reference, true, errorMessage, "");
    }

    /** Check that the calling code is running on the app's main thread. */
    public static void checkMainThread(String errorMessage) {
        checkMainThreadWithMode(true, errorMessage, "");
    }

    private static boolean checkMainThreadWithMode(boolean throwOnFailure,
                                                   String errorMessage,
                                                   Object... errorMessageArgs) {
        boolean mainThread = Looper.getMainLooper().equals(Looper.myLooper());
        if (mainThread) {
            return true;
        }

        String message = formatMessage(errorMessage, errorMessageArgs);
        if (throwOnFailure) {
            throw new IllegalStateException(message);
        } else {
            LogUtil.debug(message);
            return false;
        }
    }

    /**
     * Formats {@code template} with {@code args}. If formatting fails, the error is logged and
     * the template is returned unchanged.
     *
     * @param template the message template.
     * @param args     the arguments for the template.
     * @return the formatted message
     */
    private static String formatMessage(String template, Object... args) {
        template = String.valueOf(template);
        try {
            return String.format(template, args);
        } catch (IllegalFormatException ex) {
            LogUtil.debug("Youdao preconditions had a format exception: " + ex.getMessage());
        }
        return template;
    }
}
