function dest = drawRect(src, pt, wSize, lineSize, color)
if size(src, 3) == 1
    src = repmat(src, [1 1 3]);
end
dest = src;
cols = 1:size(dest, 2);
rows = (1:size(dest, 1))';
box = (rows >= pt(2) & rows < pt(2) + wSize(2)) & (cols >= pt(1) & cols < pt(1) + wSize(1));
inner = (rows >= pt(2) + lineSize & rows < pt(2) + wSize(2) - lineSize) & (cols >= pt(1) + lineSize & cols < pt(1) + wSize(1) - lineSize);
for k = 1:3
    channel = dest(:, :, k);
    channel(box & ~inner) = color(k);
    dest(:, :, k) = channel;
end
end
