// Stand-in for Kongzue dialog v3 (com.kongzue.dialog), not served here: the base type handed to
// button listeners.
package com.kongzue.dialog.util;

public abstract class BaseDialog {
}
