package com.quatazo.securosmobile.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.LinkedHashMap;

/* Класс-адаптер для страниц */
public class PagerAdapter extends FragmentPagerAdapter {
    // Вспомогательное хранилище фрагментов
    private LinkedHashMap<String, Fragment> mFragments;

    /**
     * The map is kept by reference, not copied. Its insertion order fixes both page order and page
     * titles.
     */
    public PagerAdapter(FragmentManager fm, LinkedHashMap<String, Fragment> fragmentMap) {
        super(fm);
        this.mFragments = fragmentMap;
    }

    /**
     * Метод для получения названий страниц
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles and fragments are read at the same index from the same map, so the title at
        // position n belongs to the fragment at n. Position must be below the map size. Each call
        // copies the keys into a new array.
        return mFragments.keySet().toArray(new String[mFragments.size()])[position];
    }

    /**
     * Метод для получения фрагмента по выбранной странице
     */
    @Override
    public Fragment getItem(int position) {
        return mFragments.values().toArray(new Fragment[mFragments.size()])[position];
    }

    /**
     * Метод, возвращающий количество фрагментов
     */
    @Override
    public int getCount() {
        return mFragments.size();
    }
}
