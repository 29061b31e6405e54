/*
 * Wraps HistoryDao for each user's history rows. Inserts cap a user at MAX_ITEMS, and every other
 * call passes straight through.
 */
package com.dalriria.wallpaper.database

class HistoryRepo(private val historyDao: HistoryDao) {

  private val MAX_ITEMS = 500

  fun insertOrUpdate(bean: HistoryBean) {
    val historyByWid = historyDao.getHistoryByWid(bean.user_id, bean.wid)
    // A new wid is inserted. A known wid only has its date updated, so its title, url and type
    // keep their first stored values.
    if (historyByWid == null || historyByWid.isEmpty()) {
      val allHistory = getAllHistory(bean.user_id)
      // Parsed as (size ?: 0) >= MAX_ITEMS, so a null list counts as 0. With 500 rows, the first
      // row getAllHistory returns is deleted before the insert, which keeps the count at 500.
      if (allHistory?.size ?: 0 >= MAX_ITEMS) {
        historyDao.deleteHistoryItem(allHistory?.get(0))
      }
      historyDao.insertHistoryBean(bean)
    } else {
      //更新时间
      historyDao.updateHistoryBean(bean.user_id, bean.wid, bean.date)
    }
  }


  fun getHistoryByPage(pageIndex: Int, userId: String?, type: Int = 1) = historyDao.getHistoryByPage(pageIndex, userId, type)

  fun getAllHistory(userId: String?) = historyDao.getAllHistory(userId)


  fun getAllHistoryByType(userId: String?, type: Int = 1) = historyDao.getAllHistoryByType(userId, type)

  fun clearMyAllData(userId: String?) = historyDao.deleteMyHistoryData(userId)

  fun deleteHistoryBean(deleteBeans: MutableList<HistoryBean>?) {
    historyDao.deleteHistoryBean(deleteBeans)
  }
}
