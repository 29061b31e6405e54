package observer

import androidx.lifecycle.Observer

/** Observes a LiveData with a function. The Int is not read. */
class LiveDataObserver<T>(index: Int, private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = function(value)
}
