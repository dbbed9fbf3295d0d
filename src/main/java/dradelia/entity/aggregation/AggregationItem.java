/*
 * Builds and maintains a weighted tree for aggregating the evaluations of one alternative. The
 * public array constructor makes a root with weight 1.0 and one child per element of elements2. An
 * element2 that has sub-elements expands into one child per sub-element; otherwise it gets one
 * child per element of elements3, and each element3 expands into its own sub-elements. Each item
 * keeps a parent link, a weight, an enabled flag and an operator id. shareWeight splits weights
 * evenly at every level, and validateWeights checks the enabled children against 1.0.
 */
package dradelia.entity.aggregation;

import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.helper.DoubleHelper;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class AggregationItem implements Cloneable{
	Alternative element1;
	/**
	 * Null on the root; element3 is set only on items from the private constructor, and toString
	 * and getFinalItem use these nulls to tell the level.
	 */
	ProblemElement element2 = null;
	ProblemElement element3 = null;
	AggregationItem parent = null;
	List<AggregationItem> children = new LinkedList<>();
	Double weight = 0.0;
	String aggregationOperatorId="";
	boolean isEnabled = true;

	public AggregationItem(Alternative alternative) {
		this.element1 = alternative;
		this.setWeight(0.0);
	}
	
	public AggregationItem(Alternative cElement1, ProblemElement[] elements2,
			ProblemElement[] elements3) {
		this.element1 = cElement1;
		// Only the root starts at 1.0; items below keep the field's 0.0 until setWeights or
		// shareWeight sets it.
		this.setWeight(1.0);
		for (ProblemElement expert : elements2) {
			AggregationItem agg = new AggregationItem(cElement1,
					expert, elements3);
			agg.setParent(this);
			children.add(agg);
		}

	}

	public AggregationItem(Alternative cElement1, ProblemElement cElement2,
			ProblemElement[] elements3) {
		this.element1 = cElement1;
		this.element2 = cElement2;
		// An expert with sub-experts is expanded into one child per sub-expert. Otherwise
		// the item gets one child per element of elements3.
		if (cElement2.hasChildren()){
			for(ProblemElement expert : element2.getChildren()){
				AggregationItem agg = new AggregationItem(cElement1,
						expert, elements3);
				agg.setParent(this);
				children.add(agg);
			}
		}
		else {
			for (ProblemElement criterion : elements3) {
				AggregationItem agg = new AggregationItem(cElement1,
						cElement2, criterion);
				agg.setParent(this);
				children.add(agg);
			}
		}

	}

	private AggregationItem(Alternative cElement1, ProblemElement cElement2,
			ProblemElement cElement3) {
		this.element1 = cElement1;
		this.element2 = cElement2;
		this.element3 = cElement3;
		
		// An element3 without children ends the recursion, so this item is a leaf.
		if (element3.hasChildren()){
			for(ProblemElement c : cElement3.getChildren()){
				AggregationItem agg = new AggregationItem(cElement1,
						cElement2,c);
				agg.setParent(this);
				children.add(agg);
			}
		}
	}

	public double getWeight() {
		return this.weight;
	}

	public void setWeight(double w) {
		this.weight = w;
	}

	public boolean validateParentWeights() {
		if (getParent() == null)
			return true;
		else
			return parent.validateWeights();
	}

	public boolean validateWeights() {
		double sum = 0.0;
		for (AggregationItem item : children) {
			if (!item.isEnabled())
				continue;
			sum += item.getWeight();
		}
		
		// Disabled children are skipped, so only the enabled ones must sum to 1.0; an item with no
		// enabled children sums to 0 and fails.
		return DoubleHelper.Equals(sum, 1.0, 3);
	}

	public void setWeights(double[] weights) {
		
			// weights needs at least children.size() entries or an ArrayIndexOutOfBoundsException
			// is thrown; extra entries are ignored and this item's own weight is unchanged.
			for (int i = 0; i < children.size(); i++) {
				this.children.get(i).setWeight(weights[i]);
			}
	}

	public void shareWeight(){
		// With no children the divisor falls back to 1, avoiding division by zero, and setWeights
		// then loops zero times; with 4 children each gets 0.25.
		int total = children.size()!=0?children.size():1;
		double partedWeight = 1.0/total;
		double[] arr = new double[total];
		Arrays.fill(arr, partedWeight);
		setWeights(arr);
		for (AggregationItem item : children)
			item.shareWeight(); //recursion to assign weight in all levels
	}
	
	@Override
	public String toString()
	{
		String a = element1.getName();
		String e = element2 != null? element2.getName(): "EX";
		String c = element3 != null? element3.getName(): "CX";
		return a + " : " + e + " : " + c + " => " + weight;
	}

	public ProblemElement getFinalItem() {
		if (element3 != null)
			return element3;
		else if (element2 != null)
			return element2;
		else
			return element1;
	}

	public void setParent(AggregationItem item) {
		this.parent = item;
	}
	
	public AggregationItem getParent(){
		return parent;
	}

	public boolean hasChildren() {
		if (children.size() != 0)
			return true;
		return false;
	}

	public AggregationItem[] getChildren() {
		// Returns a new array, so changes to it leave the children list as it is.
		return children.toArray(new AggregationItem[0]);
	}

	public void setChildren(List<AggregationItem> children) {
		this.children = children;
	}

	public Alternative getAlternative() {
		return this.element1;
	}

	public void setAlternative(Alternative item, boolean cascade) {
		element1 = item;
		
		if (cascade) 
			children.stream().forEach(k -> k.setAlternative(item, cascade));
	}


	public ProblemElement getElement2() {
		return element2;

	}

	public ProblemElement getElement3() {
		return element3;
	}

	public void setEnabled(boolean x) {
		this.isEnabled = x;
	}

	public boolean isEnabled() {
		return isEnabled;
	}
	
	public String getOperatorId(){
		return aggregationOperatorId;		
	}
	
	public void setOperatorId(String op) {
		aggregationOperatorId = op;		
	}
	
	public void setOperatorId(String op, boolean cascade) {
		// Leaves return before storing the operator, so only items with children carry an operator
		// id.
		if (children.size() == 0)
			return;
		
		aggregationOperatorId = op;
		
		if (cascade) 
			children.stream().forEach(k -> k.setOperatorId(op, true));
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
				
		 // The copy shares the parent and the same children list object, so list changes through
		 // either item affect both, and the children's parent links still point here.
		 AggregationItem   agg = new AggregationItem(this.element1);
		 agg.element2 = this.element2;
		 agg.element3 = this.element3;
		 agg.setParent(this.parent);
		 agg.setChildren(this.children);
		 agg.setWeight(this.weight);
		 agg.setOperatorId(this.aggregationOperatorId);
		 agg.setEnabled(this.isEnabled);
		 return agg;
	 }
}
