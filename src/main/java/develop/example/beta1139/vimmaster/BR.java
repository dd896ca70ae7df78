/*
 * Declares the single data-binding id constant, _all, whose value is 0.
 */
package develop.example.beta1139.vimmaster;

public class BR {
  public static final int _all = 0;
}
