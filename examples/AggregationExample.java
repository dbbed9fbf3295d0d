import dradelia.entity.aggregation.AggregationItem;
import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.ProblemElement;

/**
 * Builds the aggregation tree for one alternative over two experts and three criteria, one of
 * which has two sub-criteria, and prints it. Run after the build with
 * java -cp target/classes examples/AggregationExample.java
 */
public class AggregationExample {

	public static void main(String[] args) {
		ProblemElement cost = new ProblemElement("Cost");
		cost.addChild(new ProblemElement("Purchase"));
		cost.addChild(new ProblemElement("Upkeep"));
		ProblemElement[] experts = { new ProblemElement("Ana"), new ProblemElement("Ben") };
		ProblemElement[] criteria = { cost, new ProblemElement("Safety"), new ProblemElement("Comfort") };

		AggregationItem root = new AggregationItem(new Alternative("Car"), experts, criteria);
		// Splits 1.0 evenly among each group of siblings, so the two experts get 0.5 each and
		// validation passes.
		root.shareWeight();
		System.out.println("Weights validate: " + root.validateWeights());
		// true cascades the id to every item below; leaves keep an empty id.
		root.setOperatorId("OWA", true);
		print(root, 0);
	}

	static void print(AggregationItem item, int depth) {
		System.out.println("\t".repeat(depth) + item + " [" + item.getOperatorId() + "]");
		for (AggregationItem child : item.getChildren())
			print(child, depth + 1);
	}
}
