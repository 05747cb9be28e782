"""Swaps resource types 0x01 and 0x02 in an apk's resources.arsc.

aapt needs attr at type 0x01, but the committed R classes have anim there, so public.xml pins anim
at 0x02 and this swaps the two: the type string pool entries and the ids of their typeSpec/type
chunks. Usage: python3 swap_anim_type.py <apk>
"""
import struct, sys, zipfile

def swap(arsc):
    data = bytearray(arsc)
    pos = struct.unpack_from('<H', data, 2)[0]
    while pos < len(data):
        ctype, hsize, csize = struct.unpack_from('<HHI', data, pos)
        if ctype == 0x0200:  # package
            type_strings = pos + struct.unpack_from('<I', data, pos + 268)[0]
            offsets = type_strings + struct.unpack_from('<H', data, type_strings + 2)[0]
            first, second = struct.unpack_from('<II', data, offsets)
            struct.pack_into('<II', data, offsets, second, first)
            sub = pos + hsize
            while sub < pos + csize:
                stype, _, ssize = struct.unpack_from('<HHI', data, sub)
                if stype in (0x0201, 0x0202) and data[sub + 8] in (1, 2):
                    data[sub + 8] = 3 - data[sub + 8]
                sub += ssize
        pos += csize
    return bytes(data)

apk = sys.argv[1]
with zipfile.ZipFile(apk) as z:
    entries = [(i, z.read(i)) for i in z.infolist()]
with zipfile.ZipFile(apk, 'w') as z:
    for info, body in entries:
        z.writestr(info, swap(body) if info.filename == 'resources.arsc' else body)
