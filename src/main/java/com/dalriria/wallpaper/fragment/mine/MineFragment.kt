/*
 * Shows the signed-in user or the sign-in prompt, a horizontal row of guessed wallpapers and the
 * menu rows, all built on the view bound through MineBinding. MineViewModel's result feeds the
 * page: a PaperListBean replaces the guesses and redraws the row, and a TokenBean redraws the
 * user. The first view creation and each "LoginChange" event both run show, which redraws the
 * user, asks the model to refresh and rebuilds the menu. Every view access goes through binding,
 * which exists only between onCreateView and onDestroyView.
 */
package com.dalriria.wallpaper.fragment.mine

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.beans.ret.MineBean
import com.dalriria.wallpaper.beans.ret.PaperListBean
import com.dalriria.wallpaper.databinding.MineBinding
import com.dalriria.wallpaper.repository.bean.ImgWallpaperBean
import com.dalriria.wallpaper.ui.login.LoginActivity
import com.dalriria.wallpaper.ui.wallpaper.preview.PreviewActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.common.baselib.token.TokenBean
import user.UserManager
import wallpaper.WallpaperCategoryType
import wallpaper.WallpaperType

/** The me page: the user (or the way to sign in), the wallpapers they may like, and the menu. */
class MineFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it holds views only while the fragment
     * has one.
     */
    private var binding: MineBinding? = null
    /**
     * The adapter's data; each PaperListBean replaces it whole.
     */
    private val guessed = ArrayList<ImgWallpaperBean>()
    /**
     * A getter, so each use asks the provider, which hands back the same MineViewModel for this
     * fragment.
     */
    private val viewModel get() = ViewModelProvider(this)[MineViewModel::class.java]

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_mine, container, false).also { binding = MineBinding(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding!!
        // Only a signed-out user is sent to sign in; a tap while signed in does nothing.
        binding.header.setOnClickListener { if (!UserManager.isLogin()) startActivity(Intent(context, LoginActivity::class.java)) }
        binding.rvGuess.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rvGuess.adapter = GuessAdapter()
        viewModel.result.observe(viewLifecycleOwner) { data ->
            if (data is PaperListBean) {
                guessed.clear()
                // A null list leaves the row empty.
                guessed.addAll(data.list.orEmpty())
                binding.rvGuess.adapter!!.notifyDataSetChanged()
            }
            if (data is TokenBean) showUser()
        }
        LiveEventBus.get<Any>("LoginChange").observe(viewLifecycleOwner) { show() }
        if (UserManager.isLogin()) viewModel.model.updateUserInfo()
        show()
    }

    /** The user, the guesses and the menu, again: at start and when the sign-in changes. */
    private fun show() {
        showUser()
        viewModel.tryToRefresh()
        // Cleared first, so each call of show leaves one row per MENU entry rather than a growing
        // list.
        binding!!.llMenu.removeAllViews()
        MENU.forEach { (title, scheme, track) ->
            binding!!.llMenu.addView(MyMenuView(requireContext()).apply { setData(MineBean(getString(title), scheme, track)) })
        }
    }

    private fun showUser() {
        // With no one signed in, loginBean is null and the name falls back to the sign-in text.
        val user = UserManager.loginBean
        binding!!.tvName.text = user?.username ?: getString(R.string.mine_sign_in)
        Glide.with(this).load(user?.userImage).into(binding!!.ivAvatar)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private inner class GuessAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = guessed.size

        /**
         * The root of item_guess must be an ImageView, as onBindViewHolder casts it.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object :
            RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_guess, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val bean = guessed[position]
            Glide.with(holder.itemView).load(bean.url).into(holder.itemView as ImageView)
            holder.itemView.setOnClickListener {
                // Opens this image alone, with pos -1 and an empty category, the same extras that
                // toDetail gives.
                startActivity(Intent(context, PreviewActivity::class.java).putExtra("paper_type", WallpaperType.IMG)
                    .putExtra("paper_category_type", WallpaperCategoryType.ONLY_MAIN).putExtra("category", "")
                    .putExtra("pos", -1).putExtra("bean", bean))
            }
        }
    }

    companion object {
        /** The menu: each row's title, the route it opens (com.common.baselib.router.HyRouter) and its statistics name. */
        val MENU = listOf(
            Triple(R.string.mine_follow, "/page/myFollow", "follow"),
            Triple(R.string.rank_album, "/page/rankAlbum", "rank"),
            Triple(R.string.mine_news, "/page/msgCenter", "news")
        )
    }
}
