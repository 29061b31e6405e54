/*
 * Turns a layout inflater into the rank-and-album screen's view binding, as a plain function
 * object.
 */
package rank

import android.view.LayoutInflater
import databinding.ActivityRankAlbumBinding

/** ActivityRankAlbumBinding::inflate, handed to RankAlbumActivity's BaseActivity. */
object RankAlbumInflater : (LayoutInflater) -> ActivityRankAlbumBinding {
    override fun invoke(inflater: LayoutInflater) = ActivityRankAlbumBinding.inflate(inflater)
}
