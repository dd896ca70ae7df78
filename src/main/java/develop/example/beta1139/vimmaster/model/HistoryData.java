/*
 * Holds one history record: an id, date text and a millisecond string, a level number, pass and
 * fail counts, gold, silver and bronze counts, and a timestamp map. The no-argument constructor
 * plus the getters and setters let bean-style mappers fill an instance. The string constructor
 * builds a record from text values instead.
 */
package develop.example.beta1139.vimmaster.model;

import java.util.Map;

public class HistoryData {
    private Integer id;
    private String dateMillis;
    private String date;
    private Integer lv;
    private Integer passNum;
    private Integer failNum;
    private Integer goldNum;
    private Integer silverNum;
    private Integer bronzeNum;
    /**
     * Not set by either constructor; it stays null until setTimestamp is called.
     */
    private Map<String, String> timestamp;

    public HistoryData() {
    }

    /**
     * Each numeric field is parsed with new Integer(String), so "3" becomes 3. Any null or
     * non-numeric value, such as "" or "3.0", throws NumberFormatException. The two date strings
     * are stored as given.
     */
    public HistoryData(String id, String dateMillis, String date, String lv, String passNum, String failNum, String goldNum, String silverNum, String bronzeNum) {
        this.id = new Integer(id);
        this.dateMillis = dateMillis;
        this.date = date;
        this.lv = new Integer(lv);
        this.passNum = new Integer(passNum);
        this.failNum = new Integer(failNum);
        this.goldNum = new Integer(goldNum);
        this.silverNum = new Integer(silverNum);
        this.bronzeNum = new Integer(bronzeNum);
    }

    public Integer getBronzeNum() {
        return bronzeNum;
    }

    public String getDate() {
        return date;
    }

    public String getDateMillis() {
        return dateMillis;
    }

    public Integer getFailNum() {
        return failNum;
    }

    public Integer getGoldNum() {
        return goldNum;
    }

    public Integer getId() {
        return id;
    }

    public Integer getLv() {
        return lv;
    }

    public Integer getPassNum() {
        return passNum;
    }

    public Integer getSilverNum() {
        return silverNum;
    }

    public Map<String, String> getTimestamp() {
        return timestamp;
    }

    public void setBronzeNum(Integer bronzeNum) {
        this.bronzeNum = bronzeNum;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateMillis(String dateMillis) {
        this.dateMillis = dateMillis;
    }

    public void setFailNum(Integer failNum) {
        this.failNum = failNum;
    }

    public void setGoldNum(Integer goldNum) {
        this.goldNum = goldNum;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLv(Integer lv) {
        this.lv = lv;
    }

    public void setPassNum(Integer passNum) {
        this.passNum = passNum;
    }

    public void setSilverNum(Integer silverNum) {
        this.silverNum = silverNum;
    }

    public void setTimestamp(Map<String, String> timestamp) {
        this.timestamp = timestamp;
    }
}
