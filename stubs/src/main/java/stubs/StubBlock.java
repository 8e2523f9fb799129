// Bukkit 1.12.2 server stand-in (see README).
package stubs;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

/** As a Block it reads and writes the world; as the BlockState that getState returns, it holds a copy that update writes back. */
public class StubBlock implements Block, BlockState {
    private final StubWorld world;
    private final int x, y, z;
    private int stateType;
    private byte stateData;

    StubBlock(StubWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() { return Material.getMaterial(getTypeId()); }
    public void setType(Material type) { world.set(x, y, z, type.getId(), 0); }
    public int getTypeId() { return world.get(x, y, z)[0]; }
    public byte getData() { return (byte) world.get(x, y, z)[1]; }
    public boolean isEmpty() { return getTypeId() == 0; }
    public Location getLocation() { return new Location(world, x, y, z); }

    public BlockState getState() {
        StubBlock state = new StubBlock(world, x, y, z);
        state.stateType = getTypeId();
        state.stateData = getData();
        return state;
    }

    public boolean setTypeId(int type) { stateType = type; return true; }
    public void setRawData(byte data) { stateData = data; }
    public boolean update(boolean force, boolean applyPhysics) { world.set(x, y, z, stateType, stateData); return true; }
}
