/*
 * Backs a swipeable tab pager: the page count and each page's fragment come from the supplied
 * fragment list, while page titles come from the tab data array with disabled tabs skipped. The
 * caller must keep the two in step, so that fragment n matches the n-th enabled tab.
 */
package develop.example.beta1139.vimmaster.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import develop.example.beta1139.vimmaster.fragment.PageFragment;
import develop.example.beta1139.vimmaster.model.VimMastersTabData;

import java.util.List;

/**
 * タブ,スワイプページのアダプタ
 * FragmentStatePagerAdapterを継承
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Supplies both the page count and the fragment at each position.
     */
    private List<PageFragment> mFragments;

    public VimMastersTabData[] mTabData;

    public TabPagerAdapter(FragmentManager fm, VimMastersTabData[] data, List<PageFragment> myFragments) {
        super(fm);
        mTabData = data;
        mFragments = myFragments;
    }

    /**
     * ページサイズの取得
     *
     * @return ページサイズ
     */
    @Override
    public int getCount() {
        return mFragments.size();
    }

    /**
     * Fragmentのリストから取得
     *
     * @param position 配列の要素順
     * @return Fragment
     */
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    /**
     * ページのタイトル取得
     * 有効なタブのみを数える
     *
     * @param position 配列の要素順
     * @return タイトル
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Counts only enabled tabs until the count reaches the requested position. For tabs [A on,
        // B off, C on], position 1 skips B and returns C's title.
        int tmpPosition = 0;

        int i = 0;
        while (i < mTabData.length) {
            if (mTabData[i].ismEnable()) {
                if (tmpPosition == position)
                    return mTabData[i].getmTitle();
                tmpPosition++;
            }
            i++;
        }

        // Reached when the position is at or past the number of enabled tabs, so that page shows
        // an empty title.
        return "";
    }
}
