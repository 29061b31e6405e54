package adapter

/** A landscape page's share and favourite buttons. */
interface OnWallpaperActionListener {
    fun onShareClick(position: Int)
    fun onFavoriteClick(position: Int)
}

/** A landscape page's download button. */
interface OnDownloadClickListener {
    fun onDownloadClick(position: Int)
}
