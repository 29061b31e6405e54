package video

import androidx.media3.common.MediaItem
import androidx.media3.common.Player

object VideoPlayer {
    /** Plays the url's video in the player. */
    @JvmStatic
    fun playVideo(player: Player, url: String) {
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
        player.play()
    }
}
