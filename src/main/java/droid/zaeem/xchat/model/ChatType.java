/*
 * Message kinds for chats. Each constant overrides toString to return text equal to its own name,
 * so TEXT prints "TEXT".
 */
package droid.zaeem.xchat.model;

public enum ChatType {

    TEXT {
        public String toString() {
            return "TEXT";
        }
    },
    IMAGE {
        public String toString() {
            return "IMAGE";
        }
    },
    VOICE {
        public String toString() {
            return "VOICE";
        }
    },
    VIDEO {
        public String toString() {
            return "VIDEO";
        }
    }
}
