/*
 * Empty marker classes grouped by subject; they hold no data, so a receiver can tell them apart
 * only by their type.
 */
package be.tormenix.identify.otto;

public class Event {

    public static class IdentifyPlayerEvent {
        public static class Prepared {

        }

        public static class Complete {

        }

        public static class StateError {

        }

    }

    public static class IdentifyServiceEvent {
        public static class ServiceBound {

        }
    }

}
