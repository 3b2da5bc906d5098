// Stand-in for the Play services tasks OnCompleteListener (obfuscated k4.d_2), as AppHelpers.fetchRemoteConfig implements it.
package k4;

public interface d_2<T> {
    // onComplete(Task<T>)
    void a(i_2<T> task);
}
