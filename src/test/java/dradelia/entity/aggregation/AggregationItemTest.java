/*
 * Exercises AggregationItem trees built from one alternative, a list of experts and a list of
 * criteria. The tests check the tree's structure, weight sharing and validation, operator
 * cascading, moving the tree to another alternative, its text form and cloning. Each test starts
 * from buildTree, which gives root two experts (Ana, Ben) and two criteria (Cost with Purchase and
 * Upkeep, then Safety), so items nest as alternative, expert, criterion, sub-criterion.
 */
package dradelia.entity.aggregation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.ProblemElement;
import org.junit.Before;
import org.junit.Test;

public class AggregationItemTest {
	Alternative car = new Alternative("Car");
	ProblemElement ana = new ProblemElement("Ana");
	ProblemElement cost = new ProblemElement("Cost");
	ProblemElement purchase = new ProblemElement("Purchase");
	ProblemElement safety = new ProblemElement("Safety");
	AggregationItem root;

	/**
	 * JUnit runs this before each test on a fresh test instance, so no test sees a tree or child
	 * list changed by another.
	 */
	@Before
	public void buildTree() {
		cost.addChild(purchase);
		cost.addChild(new ProblemElement("Upkeep"));
		root = new AggregationItem(car, new ProblemElement[] { ana, new ProblemElement("Ben") },
				new ProblemElement[] { cost, safety });
	}

	/**
	 * Ana's item for Cost: root's first child is the Ana expert item, and that item's first child
	 * is the Cost criterion item.
	 */
	AggregationItem anaCost() {
		return root.getChildren()[0].getChildren()[0];
	}

	@Test
	public void buildsTreeDownToTheLeaves() {
		assertEquals(1.0, root.getWeight(), 0);
		assertEquals(2, root.getChildren().length);
		AggregationItem expert = root.getChildren()[0];
		assertSame(root, expert.getParent());
		assertSame(ana, expert.getElement2());
		assertEquals(2, expert.getChildren().length);
		AggregationItem leaf = anaCost().getChildren()[0];
		assertSame(purchase, leaf.getElement3());
		assertSame(car, leaf.getAlternative());
		assertFalse(leaf.hasChildren());

		// An expert that has members of its own gets one child item per member, and the criteria
		// hang below those members.
		ProblemElement group = new ProblemElement("Panel");
		group.addChild(ana);
		AggregationItem panel = new AggregationItem(car, new ProblemElement[] { group },
				new ProblemElement[] { safety }).getChildren()[0];
		assertSame(ana, panel.getChildren()[0].getElement2());
		assertSame(safety, panel.getChildren()[0].getChildren()[0].getElement3());
		// An item built from the alternative alone starts at weight 0, unlike a full tree's root
		// at 1.0.
		assertEquals(0.0, new AggregationItem(car).getWeight(), 0);
	}

	@Test
	public void sharesAndSetsWeights() {
		root.shareWeight();
		// Each set of siblings gets an even share rather than a fraction of its parent's weight:
		// Ben 0.5, Cost 0.5 and Upkeep 0.5, not 0.25 or 0.125.
		assertEquals(0.5, root.getChildren()[1].getWeight(), 0);
		assertEquals(0.5, anaCost().getWeight(), 0);
		assertEquals(0.5, anaCost().getChildren()[1].getWeight(), 0);
		// setWeights assigns the array to root's children in order.
		root.setWeights(new double[] { 0.7, 0.3 });
		assertEquals(0.3, root.getChildren()[1].getWeight(), 0);
	}

	@Test
	public void validatesEnabledSiblingsToThreeDecimals() {
		root.shareWeight();
		assertTrue(root.validateWeights());
		assertTrue(root.validateParentWeights());
		assertTrue(anaCost().validateParentWeights());
		// A leaf has no children, so checking its children's weights is expected to fail.
		assertFalse(anaCost().getChildren()[0].validateWeights());

		root.setWeights(new double[] { 1.0, 0.5 });
		// Weights of 1.0 and 0.5 sum to 1.5, so the first expert's sibling set no longer adds up
		// to 1.
		assertFalse(root.getChildren()[0].validateParentWeights());
		root.getChildren()[1].setEnabled(false);
		// Disabling Ben leaves only Ana's 1.0 in the sum, so disabled siblings are left out of the
		// check.
		assertTrue(root.validateWeights());

		root.setWeights(new double[] { 0.999, 0.0 });
		// 0.999 fails while 0.9999 passes, because the sum is compared after rounding to three
		// decimals: 999.9 rounds to 1000, but 999 stays 999.
		assertFalse(root.validateWeights());
		root.setWeights(new double[] { 0.9999, 0.0 });
		assertTrue(root.validateWeights());
	}

	@Test
	public void cascadesOperatorIdButNotToLeaves() {
		root.setOperatorId("OWA", true);
		assertEquals("OWA", anaCost().getOperatorId());
		// The cascade stops above the leaves, which keep an empty operator id.
		assertEquals("", anaCost().getChildren()[0].getOperatorId());

		root.setOperatorId("MEAN", false);
		assertEquals("MEAN", root.getOperatorId());
		// With cascading off, only root changes and its children keep OWA.
		assertEquals("OWA", root.getChildren()[0].getOperatorId());
		AggregationItem leaf = anaCost().getChildren()[1];
		leaf.setOperatorId("MAX", false);
		// Setting an operator on a leaf this way is ignored too.
		assertEquals("", leaf.getOperatorId());
	}

	@Test
	public void movesTreeToAnotherAlternative() {
		Alternative bike = new Alternative("Bike");
		root.setAlternative(bike, true);
		assertSame(bike, anaCost().getChildren()[0].getAlternative());
		// Without cascading, only root moves back to car.
		root.setAlternative(car, false);
		assertSame(car, root.getAlternative());
		assertSame(bike, root.getChildren()[0].getAlternative());
	}

	@Test
	public void describesItems() {
		root.shareWeight();
		// Root shows EX and CX in the expert and criterion slots, and the weight follows the
		// arrow.
		assertEquals("Car : EX : CX => 1.0", root.toString());
		assertEquals("Car : Ana : CX => 0.5", root.getChildren()[0].toString());
		assertEquals("Car : Ana : Purchase => 0.5", anaCost().getChildren()[0].toString());
		// getFinalItem gives the deepest element set on the item: the alternative, the expert or
		// the criterion.
		assertSame(car, root.getFinalItem());
		assertSame(ana, root.getChildren()[0].getFinalItem());
		assertSame(cost, anaCost().getFinalItem());
	}

	@Test
	public void cloneCopiesItemAndSharesChildren() throws CloneNotSupportedException {
		AggregationItem item = anaCost();
		item.setWeight(0.4);
		item.setOperatorId("OWA");
		item.setEnabled(false);
		AggregationItem copy = (AggregationItem) item.clone();
		assertSame(cost, copy.getElement3());
		assertSame(ana, copy.getElement2());
		assertSame(item.getParent(), copy.getParent());
		assertEquals(0.4, copy.getWeight(), 0);
		assertEquals("OWA", copy.getOperatorId());
		assertFalse(copy.isEnabled());
		// The clone shares the children list itself rather than copying it, and it keeps the same
		// parent.
		assertSame(item.children, copy.children);

		AggregationItem leaf = item.getChildren()[0];
		leaf.setOperatorId("MAX");
		// Unlike setOperatorId(id, false) on a leaf, the one-argument setter stores the id, and
		// the clone keeps it.
		assertEquals("MAX", ((AggregationItem) leaf.clone()).getOperatorId());
	}
}
