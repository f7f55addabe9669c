// Stand-in for the AmbilWarna colour picker's listener (OnAmbilWarnaListener, shrunk to yuku.ambilwarna.i).
package yuku.ambilwarna;

public interface i {
    /** onOk: the chosen colour. */
    void a(int color);
}
