/*
 * Concrete AppDB that supplies the table list, the open helper and the DAO objects. Two h_2 fields
 * each wrap a DaoSupplier built with this database and index 0 or 1. getBrowseDao and getWidgetDao
 * cast whatever getValue() returns from the matching field. The other overrides return an empty
 * list and an empty set and map both DAO classes to one q_2.a value.
 */
package com.dalriria.wallpaper.db;

import android.content.Context;

import dao.AppDBOpenDelegate;
import dao.BrowseDao;
import dao.DaoSupplier;
import dao.WidgetDao;

import fa.h_2;

import ga.q_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import t3.d_2;
import t3.m_2;
import t3.x_2;

import w3.c_2;
import w3.f_2;

/**
 * The type App db.
 */
public final class AppDB_Impl extends AppDB {

    /**
     * The Browse dao lazy.
     */
    public final h_2 browseDaoLazy;
    /**
     * The Widget dao lazy.
     */
    public final h_2 widgetDaoLazy;

    /**
     * Instantiates a new App db.
     */
    public AppDB_Impl() {
        super();
        // Index 0 here and 1 below are the only difference between the two suppliers, so they must
        // stay paired with the getter that casts each result.
        this.browseDaoLazy = new h_2(new DaoSupplier(this, 0));

        this.widgetDaoLazy = new h_2(new DaoSupplier(this, 1));
    }



    @Override
    public final m_2 d() {
        Map shadowTables = new HashMap(0);
        Map viewTables = new HashMap(0);
        // Both maps start empty, and the eight table names follow as separate arguments.
        return new m_2(this, shadowTables, viewTables, "VIDEO_BROWSE", "IMG_BROWSE", "IMG_HORIZON_BROWSE", "WIDGET_ALBUM", "WIDGET_TODO", "WIDGET_CALENDAR", "WIDGET_COUNTDOWN", "WIDGET_USE");
    }

    @Override
    public final f_2 e(d_2 config) {
        // The open delegate gets this database, and the callback combines it with config. The
        // factory config.c, cast to x3.h_2, then builds the result from the c_2 value made from
        // the context, the name config.b and that callback.
        x_2 openHelperCallback = new x_2(config, new AppDBOpenDelegate(this));
        Context context = config.a;
        c_2 supportSQLiteOpenHelper = new c_2(context);

        String dataBaseName = config.b;

        w3.d_2 configuration = new w3.d_2(supportSQLiteOpenHelper.a, dataBaseName, openHelperCallback);

        return ((x3.h_2) config.c).a(configuration);
    }

    @Override
    public final List f(LinkedHashMap autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override
    public final Set h() {
        return new HashSet();
    }

    @Override
    public final Map i() {
        Map map = new HashMap();

        q_2 converters = q_2.a;
        map.put(BrowseDao.class, converters);

        map.put(WidgetDao.class, converters);

        return map;
    }

    @Override
    public final BrowseDao getBrowseDao() {
        return (BrowseDao)this.browseDaoLazy.getValue();
    }



    @Override
    public final WidgetDao getWidgetDao() {
        return (WidgetDao)this.widgetDaoLazy.getValue();
    }
}
