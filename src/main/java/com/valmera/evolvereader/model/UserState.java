/*
 * Models the sign-in status as a closed set of three cases. Because the base constructor is
 * private, only the nested classes can extend it, so callers can test against exactly
 * Initializing, LoggedIn and LoggedOut.
 */
package com.valmera.evolvereader.model;

public abstract class UserState {
    private UserState() {}

    /**
     * A single shared instance, so identity comparison works for this state.
     */
    public static final class Initializing extends UserState {
        private static final Initializing INSTANCE = new Initializing();

        private Initializing() {}

        public static Initializing getInstance() {
            return INSTANCE;
        }
    }

    /**
     * A new instance is created for each login, and it carries the User it was built with.
     */
    public static final class LoggedIn extends UserState {
        public final User user;

        public LoggedIn(User user) {
            this.user = user;
        }
    }

    public static final class LoggedOut extends UserState {
        private static final LoggedOut INSTANCE = new LoggedOut();

        private LoggedOut() {}

        public static LoggedOut getInstance() {
            return INSTANCE;
        }
    }
}
