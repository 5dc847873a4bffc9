// Stand-in for the app's analytics event reporter: not the real SDK; only the members this app calls.
package app.core.stat

import app.util3.log.AppLog

/** Reports named analytics events; the stand-in only logs them. */
class StatReporter {

    fun onEvent(eventId: String?) {
        AppLog.log("StatReporter", "event $eventId")
    }

    companion object {
        /**
         * Built eagerly with the companion object, so getInstance and report always share this one
         * reporter.
         */
        private val instance = StatReporter()

        fun getInstance(): StatReporter = instance

        /** Reports that action was taken on targetId, reached from source. */
        @JvmStatic
        fun report(targetId: Any?, source: String?, action: String?) {
            // Folds all three values into a single event id: action "open", source "shelf" and
            // target 12 give "open source=shelf target=12", and a null prints as "null".
            instance.onEvent("$action source=$source target=$targetId")
        }
    }
}
