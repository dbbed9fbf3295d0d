/*
 * Named node of a tree of problem elements: addChild appends to an ordered list, hasChildren tests
 * it, and getChildren returns the children as a new array.
 */
package dradelia.entity.problemelement.entities;

import java.util.LinkedList;
import java.util.List;

public class ProblemElement {
	String name;
	List<ProblemElement> children = new LinkedList<>();

	public ProblemElement(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void addChild(ProblemElement child) {
		children.add(child);
	}

	public boolean hasChildren() {
		return children.size() != 0;
	}

	public ProblemElement[] getChildren() {
		return children.toArray(new ProblemElement[0]);
	}
}
