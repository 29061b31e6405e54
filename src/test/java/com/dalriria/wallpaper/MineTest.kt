package com.dalriria.wallpaper

import com.common.baselib.customview.BaseModelBean
import com.common.baselib.model.MvvmNetworkObserver
import com.common.network.observer.BaseObserver
import com.dalriria.wallpaper.beans.ret.PaperListBean
import com.dalriria.wallpaper.fragment.mine.MineModel
import com.dalriria.wallpaper.fragment.mine.MineViewModel
import com.dalriria.wallpaper.network.PaperHttpManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import user.UserManager

@RunWith(RobolectricTestRunner::class)
class MineTest {

    @Before
    fun setUp() {
        freshPrefs()
        TestServer.url
        signIn("13800138501")
    }

    @Test
    fun theMePagesModelGuessesLikesFromTheFavourites() {
        runBlocking { PaperHttpManager.service.collect(UserManager.getToken(), "img", 101) }
        val viewModel = MineViewModel()
        viewModel.tryToRefresh()
        assertTrue(idleUntil { viewModel.result.value is PaperListBean })
        val guessed = (viewModel.result.value as PaperListBean).list!!.map { it.id }
        assertEquals(setOf(102L, 106L, 107L), guessed.take(3).toSet())
        assertTrue(101L !in guessed)

        var ids: List<String>? = null
        viewModel.model!!.getCollectionIds(2, BaseObserver(null, object : MvvmNetworkObserver<ArrayList<String>>() {
            override fun onSuccess(data: ArrayList<String>, isFromCache: Boolean) { ids = data }
            override fun onFailure(e: Throwable) {}
        }))
        assertTrue(idleUntil { ids != null })
        assertEquals(listOf("101"), ids)
    }

    @Test
    fun theTokenIsRefreshedAndTheUnreadCountComes() {
        val viewModel = MineViewModel()
        val model: MineModel = viewModel.model!!
        val before = UserManager.getToken()
        model.updateUserInfo()
        assertTrue(idleUntil { UserManager.getToken() != before })
        assertNotEquals(null, UserManager.getToken())
        assertEquals("13800138501", UserManager.getPhone())

        model.getUnreadMsgCount()
        assertTrue(idleUntil { (viewModel.result.value as? BaseModelBean)?.data == "1" })
    }
}
