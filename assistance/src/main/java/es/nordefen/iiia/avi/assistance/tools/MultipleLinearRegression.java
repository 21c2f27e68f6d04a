package es.nordefen.iiia.avi.assistance.tools;

import org.apache.commons.math3.stat.regression.OLSMultipleLinearRegression;

/**
 * Least-squares fit of y = x * beta. The columns of x are taken as given, so a column of ones
 * gives the intercept.
 */
public class MultipleLinearRegression {

	private final double[] beta;
	private final double r2;

	public MultipleLinearRegression(double[][] x, double[] y) {
		OLSMultipleLinearRegression regression = new OLSMultipleLinearRegression();
		regression.setNoIntercept(true);
		regression.newSampleData(y, x);
		beta = regression.estimateRegressionParameters();
		r2 = regression.calculateRSquared();
	}

	/** @return the coefficient of column j. */
	public double beta(int j) {
		return beta[j];
	}

	/** @return the coefficient of determination. */
	public double R2() {
		return r2;
	}
}
