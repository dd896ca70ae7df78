/*
 * Orders HistoryData by its date millis parsed as a long, oldest first. A date string that is not
 * numeric makes compare throw.
 */
package develop.example.beta1139.vimmaster.comparator;

import develop.example.beta1139.vimmaster.model.HistoryData;

import java.util.Comparator;

/**
 * 履歴データを日時(ミリ秒)の古い順に並べる
 */
public class HistoryDataComparator implements Comparator<HistoryData> {
    @Override
    public int compare(HistoryData lhs, HistoryData rhs) {
        return Long.compare(Long.parseLong(lhs.getDateMillis()), Long.parseLong(rhs.getDateMillis()));
    }
}
