package com.dalriria.wallpaper.repository.bean;

import java.util.ArrayList;

import s9.d_2;

public final class WallpaperTagBeanKt {
    /** 横版标签转化成竖版标签 */
    public static final WallpaperTagBean toWallpaperTagBean(WallpaperHorizonTagBean self) {
        d_2.k(self, "<this>");
        // Mask 104 is 8 + 32 + 64, so the fourth, sixth and seventh arguments take their defaults
        // instead of the nulls passed.
        WallpaperTagBean tag = new WallpaperTagBean(self.getCategory(), self.getShowName(), self.getPosition(), null,
                self.getIcon(), null, null, self.getId(), 104, null);
        ArrayList<WallpaperHorizonTagBean.SecondCategory> secondCategory = self.getSecondCategory();
        if (secondCategory != null) {
            // Sized to the source list. When the source is null, the tag's list is left as the
            // constructor set it.
            tag.setSecondCategory(new ArrayList<>(secondCategory.size()));
            for (WallpaperHorizonTagBean.SecondCategory mergedItem : secondCategory) {
                ArrayList<WallpaperTagBean.SecondCategory> mergedList = tag.getSecondCategory();
                if (mergedList != null) {
                    // Mask 4 defaults the third argument.
                    mergedList.add(new WallpaperTagBean.SecondCategory(mergedItem.getTag(), mergedItem.getIcon(), null,
                            4, null));
                }
            }
        }
        return tag;
    }
}
