package jobs

import kotlinx.coroutines.Job

/** The parent job of the search screen's requests, cancelled when the screen closes. */
class SearchJobs {
    @JvmField
    val disposable: Lazy<Job> = lazy { Job() }
}
