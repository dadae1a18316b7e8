package com.selrevio.zgxd;

import com.selrevio.poststore.StartRun;

import org.junit.runner.RunWith;

/**
 * The start command of the zgxd program (README): StartRun under the zgxd manifest, so through
 * AppZGXD and the launcher it names.
 */
@RunWith(ZgxdTestRunner.class)
public class ZgxdStartRun extends StartRun {
}
