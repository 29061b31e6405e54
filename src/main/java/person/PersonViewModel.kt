package person

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalriria.wallpaper.network.PaperHttpManager
import com.dalriria.wallpaper.repository.bean.PreviewPersonBean
import com.dalriria.wallpaper.repository.bean.Resource
import com.dalriria.wallpaper.repository.bean.runApi
import kotlinx.coroutines.launch
import type.PersonType
import viewmodel.VideoPvViewModel

/** A person (by qid) and the first page of their wallpapers of the type, matching the keyword; fetched when result is first asked for. */
class PersonViewModel : ViewModel() {

    @JvmField
    var type = PersonType.VIDEO

    @JvmField
    var keyword = ""

    @JvmField
    var qid: String? = null

    @JvmField
    val result = lazy {
        MutableLiveData<Resource<PreviewPersonBean>>().also { live ->
            viewModelScope.launch {
                live.value = runApi { PaperHttpManager.service.person(qid, type.server, keyword, 1, VideoPvViewModel.PAGE_SIZE) }
            }
        }
    }
}
