package settings

import android.content.Intent
import com.common.baselib.router.HyRouter
import com.dalriria.wallpaper.ui.me.set.AccountActivity
import com.dalriria.wallpaper.ui.me.set.AccountDestroyActivity

/** The account dialogs' confirm: 0 goes on to change the phone, 1 to the account's removal. */
class AccountDialogAction(private val activity: AccountActivity, private val index: Int) : () -> Unit {
    override fun invoke() = when (index) {
        0 -> HyRouter.create("/page/changePhone").open(activity)
        else -> activity.startActivity(Intent(activity, AccountDestroyActivity::class.java))
    }
}
