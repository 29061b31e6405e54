// Stand-in for the app's page-statistics hook, which reported a web page's visit to an analytics
// service that is not part of this build. Constructing it records nothing.
package tracking

import android.app.Activity

class PageTracker(activity: Activity)
