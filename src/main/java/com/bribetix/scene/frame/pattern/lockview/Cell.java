package com.bribetix.scene.frame.pattern.lockview;

/**
 * One key of a grid: a cell of the 3x3 pattern (row 0..2) or a key of the 4x3 digit pad
 * (row 0..3). A pattern is stored as row * 3 + column per cell.
 */
public class Cell {
	public final int row;
	public final int column;

	private Cell(int row, int column) {
		this.row = row;
		this.column = column;
	}

	public static Cell of(int row, int column) {
		return new Cell(row, column);
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}
}
