/*
 * Stand-in for the push SDK's ITagManager (not served under this package): holds the answer type
 * of a tag change.
 */
package com.umeng.message.common.inter;

public interface ITagManager {

    /** The answer to a tag change; the success flag beside it says all there is. */
    class Result {
    }
}
