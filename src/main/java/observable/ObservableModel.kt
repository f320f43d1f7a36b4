package observable

import androidx.databinding.BaseObservable

/**
 * A model that layouts bind to as a whole; notifyChange() redraws them.
 */
open class ObservableModel : BaseObservable()
