/*
 * Holds the quiz screen's widget state and question position as plain public fields, with no logic
 * of its own.
 */
package develop.example.beta1139.vimmaster.model;

import java.util.ArrayList;

/**
 * Snapshot of the quiz screen, kept on MyApplication while MainActivity is recreated.
 */
public class MainActivitySaveData {
    /**
     * Each r_ array has four slots, one per answer choice, and all five arrays are sized alike.
     */
    public boolean[] r_isChecked = new boolean[4];
    public String[] r_text = new String[4];
    public int[] r_textColor = new int[4];
    public boolean[] r_clickable = new boolean[4];
    public boolean[] r_enable = new boolean[4];

    public boolean b_enable;
    public boolean br_enable;

    public String t_select1;
    public String tr_select1;
    public String t_select2;
    public String tr_select2;
    public String t_select3;
    public String tr_select3;
    public String t_select4;
    public String tr_select4;

    public int explanation_root_visibility;

    public int problem_idx;
    public ArrayList<AnswerState> problem_order_list;
    public int set_now;
}
