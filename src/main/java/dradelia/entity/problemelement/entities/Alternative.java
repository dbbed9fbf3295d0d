/*
 * Problem element for one option, adding nothing beyond ProblemElement.
 */
package dradelia.entity.problemelement.entities;

public class Alternative extends ProblemElement {

	public Alternative(String name) {
		super(name);
	}
}
