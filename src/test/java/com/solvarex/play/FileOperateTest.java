/*
 * Runs FileOperate on real files inside a JUnit temporary folder, which is removed after each
 * test. FileOperate takes string paths, so paths are built as strings, and contents are read back
 * as UTF-8 to check what was written. The tests cover creating files and folders, moving single
 * files, and copying, listing and deleting whole folder trees.
 */
package com.solvarex.play;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** FileOperate's calls on files under a temporary folder. */
public class FileOperateTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final FileOperate files = new FileOperate();

    /**
     * Resolves a name, which may contain "/" for nested entries, under the temporary root.
     */
    private String path(String name) {
        return new File(tmp.getRoot(), name).getPath();
    }

    private String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(tmp.getRoot(), name).toPath()), "UTF-8");
    }

    @Test
    public void newFileNewFolderAndPathInfo() throws Exception {
        assertTrue(files.newFile(path("a.txt"), "old text"));
        // Writing to an existing file replaces its content: "old text" is gone afterwards.
        assertTrue(files.newFile(path("a.txt"), "hello"));
        // newFile ends the text with the platform line separator, so "hello" reads back as "hello"
        // plus that separator.
        assertEquals("hello" + System.lineSeparator(), read("a.txt"));
        assertTrue(files.newFolder(path("dir")));

        // getPathInfo returns 1 for a file, 2 for a folder and 0 for a missing path.
        assertEquals(1, files.getPathInfo(path("a.txt")));
        assertEquals(2, files.getPathInfo(path("dir")));
        assertEquals(0, files.getPathInfo(path("missing")));
    }

    @Test
    public void copyMoveRenameAndDeleteFiles() throws Exception {
        files.newFile(path("a.txt"), "hello");
        assertTrue(files.copyFile(path("a.txt"), path("b.txt")));
        assertEquals(read("a.txt"), read("b.txt"));
        // Copying from a missing source still returns true but creates nothing, so true does not
        // prove that a copy happened.
        assertTrue(files.copyFile(path("missing"), path("c.txt")));
        assertFalse(new File(path("c.txt")).exists());

        // A move leaves no source behind, unlike copyFile.
        assertTrue(files.moveFile(path("b.txt"), path("c.txt")));
        assertFalse(new File(path("b.txt")).exists());
        assertEquals(read("a.txt"), read("c.txt"));
        assertTrue(files.renameFile(path("c.txt"), path("d.txt")));
        assertEquals(read("a.txt"), read("d.txt"));
        assertTrue(files.delFile(path("d.txt")));
        assertFalse(new File(path("d.txt")).exists());
    }

    @Test
    public void copyMoveSearchAndDeleteFolders() throws Exception {
        files.newFolder(path("src"));
        files.newFolder(path("src/sub"));
        files.newFile(path("src/a.txt"), "a");
        files.newFile(path("src/sub/b.txt"), "b");

        // The copy is recursive: the file in the nested "sub" folder arrives with its content.
        assertTrue(files.copyFolder(path("src"), path("copy")));
        assertEquals("b" + System.lineSeparator(), read("copy/sub/b.txt"));
        assertTrue(files.moveFolder(path("copy"), path("moved")));
        assertFalse(new File(path("copy")).exists());
        assertEquals("a" + System.lineSeparator(), read("moved/a.txt"));

        // searchFolder lists only direct children, as absolute paths in no set order, so they are
        // sorted before comparing.
        String[] children = files.searchFolder(path("moved"));
        Arrays.sort(children);
        assertArrayEquals(new String[] {new File(path("moved/a.txt")).getAbsolutePath(),
                new File(path("moved/sub")).getAbsolutePath()}, children);
        // A missing folder gives null, not an empty array.
        assertNull(files.searchFolder(path("missing")));

        // delAllFile empties the folder but keeps the folder itself, and returns false for a
        // missing path.
        assertTrue(files.delAllFile(path("moved")));
        assertEquals(0, new File(path("moved")).list().length);
        assertFalse(files.delAllFile(path("missing")));
        // delFolder removes the folder together with everything still inside it.
        assertTrue(files.delFolder(path("src")));
        assertFalse(new File(path("src")).exists());
    }
}
