/*
 * Converts a WallpaperHorizonTagBean into a WallpaperTagBean. It copies the top-level fields
 * across directly, then rebuilds the second-category list item by item, so the result holds its
 * own list instead of the source's.
 */
package com.dalriria.wallpaper.repository.bean;

import java.util.ArrayList;

import java.util.Objects;

public final class WallpaperTagBeanKt {
    /** 横版标签转化成竖版标签 */
    public static final WallpaperTagBean toWallpaperTagBean(WallpaperHorizonTagBean self) {
        Objects.requireNonNull(self, "self");
        // The fourth, sixth and seventh arguments are their defaults, null.
        WallpaperTagBean tag = new WallpaperTagBean(self.getCategory(), self.getShowName(), self.getPosition(), null,
                self.getIcon(), null, null, self.getId());
        ArrayList<WallpaperHorizonTagBean.SecondCategory> secondCategory = self.getSecondCategory();
        if (secondCategory != null) {
            // A fresh list sized to the source list is handed to the result before the loop. When
            // the source list is null, this whole step is skipped.
            tag.setSecondCategory(new ArrayList<>(secondCategory.size()));
            for (WallpaperHorizonTagBean.SecondCategory mergedItem : secondCategory) {
                ArrayList<WallpaperTagBean.SecondCategory> mergedList = tag.getSecondCategory();
                if (mergedList != null) {
                    // The third argument is its default, null.
                    mergedList.add(new WallpaperTagBean.SecondCategory(mergedItem.getTag(), mergedItem.getIcon(), null));
                }
            }
        }
        return tag;
    }
}
