/*
 * Stand-in for the obfuscated name of androidx.databinding.BaseObservable (databinding-runtime),
 * which the first commit's CollectionFragmentBean extends. It adds nothing.
 */
package b.j;

public class a_2 extends androidx.databinding.BaseObservable {
}
