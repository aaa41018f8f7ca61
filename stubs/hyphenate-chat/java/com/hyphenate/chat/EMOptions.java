// Stand-in for the Hyphenate IM SDK's settings (com.hyphenate.chat), which cannot run here: the real ones
// say how to reach its servers; the in-memory stand-in reads none.
package com.hyphenate.chat;

public class EMOptions {
}
