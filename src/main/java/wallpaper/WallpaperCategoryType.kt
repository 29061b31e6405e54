package wallpaper

/** Which list a preview pages through: a home list by category, an author's list (category = the author's qid), or search results (category = the word). */
enum class WallpaperCategoryType {
    ONLY_MAIN, AUTHOR_PREVIEW_VIDEO, SEARCH
}
