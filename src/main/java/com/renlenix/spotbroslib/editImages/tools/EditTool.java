/*
 * Identifies each image editing tool; ToolsAdapter passes one back per row click.
 */
package com.renlenix.spotbroslib.editImages.tools;

public enum EditTool {
  CROP,
  SHAPE,
  TEXT,
  ERASER,
  FILTER,
  EMOJI
}
