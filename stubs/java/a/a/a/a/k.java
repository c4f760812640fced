// Stand-in for a shrunk library class that the fragments only hold as a field type.
package a.a.a.a;

public class k {
}
