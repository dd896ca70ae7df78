package develop.example.beta1139.vimmaster.model;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 解説データ: each command that answers a problem, with a short explanation. Insert-mode meanings
 * of <C-w>, <C-h> and <C-u> are stored under "i_" + key.
 */
public class ExplanationReferenceMap {
    public static Map<String, String> mMap = new HashMap<>();

    public ExplanationReferenceMap(Context context) {
        if (!mMap.isEmpty()) return;
        // 移動
        mMap.put("h", "Move the cursor one character left.");
        mMap.put("j", "Move the cursor one line down.");
        mMap.put("k", "Move the cursor one line up.");
        mMap.put("l", "Move the cursor one character right.");
        mMap.put("4l", "Move the cursor four characters right.");
        mMap.put("2j", "Move the cursor two lines down.");
        mMap.put("w", "Move to the start of the next word.");
        mMap.put("2w", "Move to the start of the second word forward.");
        mMap.put("e", "Move to the end of the word.");
        mMap.put("b", "Move to the start of the previous word.");
        mMap.put("ge", "Move to the end of the previous word.");
        mMap.put("0", "Move to the first column of the line.");
        mMap.put("^", "Move to the first non-blank character of the line.");
        mMap.put("$", "Move to the end of the line.");
        mMap.put("2$", "Move to the end of the next line.");
        mMap.put("-", "Move to the first non-blank character of the previous line.");
        mMap.put("+", "Move to the first non-blank character of the next line.");
        mMap.put("<Enter>", "Move to the first non-blank character of the next line.");
        mMap.put("H", "Move to the top line of the screen.");
        mMap.put("M", "Move to the middle line of the screen.");
        mMap.put("L", "Move to the bottom line of the screen.");
        mMap.put("G", "Move to the last line of the file.");
        mMap.put("4G", "Move to line 4.");
        mMap.put("1G", "Move to line 1.");
        mMap.put("gg", "Move to the first line of the file.");
        mMap.put(":4<Enter>", "Ex command: move to line 4.");
        mMap.put(":$<Enter>", "Ex command: move to the last line.");
        mMap.put("%", "Jump to the matching bracket.");
        mMap.put("fc", "Move to the next 'c' in the line.");
        mMap.put("tc", "Move to just before the next 'c' in the line.");
        mMap.put("Fa", "Move to the previous 'a' in the line.");
        mMap.put("Ta", "Move to just after the previous 'a' in the line.");
        mMap.put("fa;", "Find 'a' forward, then repeat the find once more.");
        mMap.put("fa,", "Find 'a' forward, then repeat the find in the opposite direction.");
        mMap.put("*", "Search forward for the word under the cursor.");
        mMap.put("#", "Search backward for the word under the cursor.");
        mMap.put("*n", "Search forward for the word under the cursor, then go to the next match.");
        mMap.put("#n", "Search backward for the word under the cursor, then go on backward.");
        mMap.put("/f<Enter>", "Search forward for 'f'.");
        mMap.put("?a<Enter>", "Search backward for 'a'.");
        mMap.put("/aaa<Enter>n", "Search forward for 'aaa', then go to the next match.");
        mMap.put("?aaa<Enter>n", "Search backward for 'aaa', then go on backward.");
        mMap.put("?aaa<Enter>N", "Search backward for 'aaa', then go back the other way.");
        mMap.put("/^x<Enter>", "Search for 'x' at the start of a line.");
        mMap.put("/x$<Enter>", "Search for 'x' at the end of a line.");
        mMap.put("/1.3<Enter>", "Search for '1', any character, then '3'.");
        mMap.put("mxj'x", "Set mark x, move down, then jump back to the line of mark x.");
        mMap.put("mxb`x", "Set mark x, move back a word, then jump back to the exact position of mark x.");
        mMap.put("<C-h>", "Move the cursor one character left.");
        mMap.put("<C-u>", "Scroll half a screen up.");
        mMap.put("<C-w>", "Start a window command.");
        // 挿入
        mMap.put("i", "Insert before the cursor.");
        mMap.put("I", "Insert at the first non-blank character of the line.");
        mMap.put("a", "Append after the cursor.");
        mMap.put("A", "Append at the end of the line.");
        mMap.put("o", "Open a new line below and insert.");
        mMap.put("O", "Open a new line above and insert.");
        mMap.put("<Esc>", "Leave insert mode for normal mode.");
        mMap.put("<C-[>", "Same as <Esc>: leave insert mode.");
        mMap.put("<C-o>J", "In insert mode, run one normal command: J joins the lines.");
        mMap.put("<C-r>=10*10<Enter>", "In insert mode, insert the result of the expression 10*10.");
        mMap.put("ywo<C-r>0", "Yank a word, open a line below and insert the yank register.");
        mMap.put("i_<C-w>", "In insert mode, delete the word before the cursor.");
        mMap.put("i_<C-h>", "In insert mode, delete the character before the cursor.");
        mMap.put("i_<C-u>", "In insert mode, delete all entered text before the cursor in the line.");
        // 削除・変更
        mMap.put("x", "Delete the character under the cursor.");
        mMap.put("X", "Delete the character before the cursor.");
        mMap.put("s", "Delete the character under the cursor and insert.");
        mMap.put("4s", "Delete four characters and insert.");
        mMap.put("S", "Delete the whole line and insert.");
        mMap.put("cc", "Change the whole line.");
        mMap.put("C", "Change to the end of the line.");
        mMap.put("D", "Delete to the end of the line.");
        mMap.put("dd", "Delete the current line.");
        mMap.put("dw", "Delete to the start of the next word.");
        mMap.put("cw", "Change to the end of the word.");
        mMap.put("db", "Delete back to the start of the word.");
        mMap.put("d$", "Delete to the end of the line.");
        mMap.put("d0", "Delete to the start of the line.");
        mMap.put("c$", "Change to the end of the line.");
        mMap.put("c0", "Change to the start of the line.");
        mMap.put("dj", "Delete the current line and the one below.");
        mMap.put("dk", "Delete the current line and the one above.");
        mMap.put("dH", "Delete up to the top line of the screen.");
        mMap.put("dM", "Delete up to the middle line of the screen.");
        mMap.put("cG", "Change to the end of the file.");
        mMap.put("dfc", "Delete up to and including the next 'c'.");
        mMap.put("d/c<Enter>", "Delete up to the next match of 'c'.");
        mMap.put("c/c<Enter>", "Change up to the next match of 'c'.");
        mMap.put("d/e<Enter>", "Delete up to the next match of 'e'.");
        mMap.put("c/e<Enter>", "Change up to the next match of 'e'.");
        mMap.put("daw", "Delete a word with its surrounding space.");
        mMap.put("diw", "Delete the word under the cursor.");
        mMap.put("ciw", "Change the word under the cursor.");
        mMap.put("di}", "Delete the text inside the braces.");
        mMap.put("ci}<Esc>", "Change the text inside the braces, then leave insert mode.");
        mMap.put("rb", "Replace the character under the cursor with 'b'.");
        mMap.put("sb", "Substitute the character under the cursor with 'b' and stay in insert mode.");
        mMap.put("Rbbb<Esc>", "Enter replace mode, overwrite with 'bbb', then leave it.");
        mMap.put("~", "Switch the case of the character under the cursor.");
        mMap.put("J", "Join the line below to this one, with a space.");
        mMap.put("gJ", "Join the line below to this one, without a space.");
        mMap.put("<C-a>", "Add one to the number under the cursor.");
        mMap.put("<C-x>", "Subtract one from the number under the cursor.");
        mMap.put("gg=G", "Re-indent the whole file.");
        // コピー・貼り付け
        mMap.put("xp", "Delete a character and put it after the cursor: swap two characters.");
        mMap.put("ddp", "Delete the line and put it below: swap two lines.");
        mMap.put("yyp", "Yank the line and put it below: duplicate the line.");
        mMap.put("yygP", "Yank the line and put it above, leaving the cursor after it.");
        mMap.put("ylp", "Yank a character and put it after the cursor.");
        mMap.put("yHP", "Yank up to the top line of the screen and put it above.");
        mMap.put("ywwwP", "Yank a word, move two words on and put it before the cursor.");
        mMap.put("\"wywwwP", "Yank a word into register w, move two words on and put it before the cursor.");
        mMap.put("\"=10*10<Enter>p", "Put the result of the expression 10*10.");
        mMap.put("dwwP", "Delete a word, move to the next word and put it before the cursor.");
        mMap.put("dd.", "Delete the line, then repeat the delete.");
        mMap.put("dwu", "Delete a word, then undo it.");
        mMap.put("dwu<C-r>", "Delete a word, undo it, then redo it.");
        // ビジュアルモード
        mMap.put("vlyP", "Select two characters, yank them and put them before the cursor.");
        mMap.put("Vjyp", "Select two lines, yank them and put them below.");
        mMap.put("<C-v>jyP", "Select a block over two lines, yank it and put it before the cursor.");
        mMap.put("<C-v>jteyP", "Select a block up to before 'e' over two lines, yank it and put it before the cursor.");
        mMap.put("ve~", "Select to the end of the word and switch its case.");
        mMap.put("V~", "Select the line and switch its case.");
        mMap.put("VG~", "Select to the end of the file and switch the case.");
        mMap.put("VU", "Select the line and make it upper case.");
        mMap.put("Vu", "Select the line and make it lower case.");
        mMap.put("v3jwc", "Select characters across four lines to the next word and change them.");
        mMap.put("<C-v>3jtlc", "Select a block over four lines up to before 'l' and change it.");
        mMap.put("<C-v>3jtld", "Select a block over four lines up to before 'l' and delete it.");
        mMap.put("<C-v>jI#<Esc>", "Insert '#' at the start of a block over two lines.");
        mMap.put("<C-v>j$A#<Esc>", "Append '#' at the end of two lines.");
        mMap.put("<C-v>jc#<Esc>", "Change a block over two lines to '#'.");
        mMap.put("tb<C-v>jr|yypVr-", "Draw a table border: replace a column with '|', copy the line and turn it into '-'.");
        // 繰り返し・マクロ
        mMap.put("2dwj.j.", "Delete two words, then repeat it on the next two lines.");
        mMap.put("A;<Esc>j.j.", "Append ';' to the line, then repeat it on the next two lines.");
        mMap.put("f sx<Esc>;.", "Find a space, substitute it with 'x', then find the next one and repeat.");
        mMap.put("*cwxxx<Esc>n.n.", "Change the word under the cursor to 'xxx', then repeat it on the next matches.");
        mMap.put("qwdwjq3@w", "Record macro w deleting a word and moving down, then run it three times.");
        mMap.put("qa<C-a>jq5@a", "Record macro a adding one and moving down, then run it five times.");
        // Exコマンド
        mMap.put(":%s/eee/zzz/<Enter>", "Replace the first 'eee' with 'zzz' on every line.");
        mMap.put(":%s/<C-r><C-w>/xxx/<Enter>", "Replace the first match of the word under the cursor with 'xxx' on every line.");
        mMap.put(":set number<Enter>", "Show line numbers.");
        mMap.put(":3t.<Enter>", "Copy line 3 below the current line.");
        mMap.put(":t$<Enter>", "Copy the current line to the end of the file.");
        mMap.put(":t2<Enter>", "Copy the current line below line 2.");
        mMap.put(":v/a/d<Enter>", "Delete every line that does not contain 'a'.");
        mMap.put(":g/a/d<Enter>", "Delete every line that contains 'a'.");
    }
}
